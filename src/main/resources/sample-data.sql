-- Sample accounts and categories for a manual run (company 4, the default session.compno).
-- Load after schema.sql:  mysql -u yellim -p yellim < sample-data.sql
-- The ids and passwords are those of the marketplace stand-in's data file (stubs/market/data.txt).
-- Reloading replaces these rows.

-- 쇼핑몰 계정 (토스쇼핑 AUTHKEY1 = merchantMappingInfo 순번, 1 은 첫번째)
REPLACE INTO shoppingmall (COMPNO, SHOPCD, SHOPSEQ, SHOPNM, SHOPURL, SHOPPINGID, PASSWORD, NICKNM1, APIKEY, AUTHKEY1, TRADEYN) VALUES
	('4', 'shop0003',  1, '11번가',         'http://soffice.11st.co.kr',             'seller11st',              'pass11st',  '11번가 기본',   'apikey11st',  '', 'Y'),
	('4', 'shop00031', 1, '11번가(글로벌)', 'http://soffice.11st.co.kr',             'seller11st2',             'pass11st2', '11번가 글로벌', 'apikey11st2', '', 'Y'),
	('4', 'shop0004',  1, '인터파크',       'https://seller.interpark.com',          'sellerip',                'passip',    '인터파크',      '',            '', 'Y'),
	('4', 'shop0055',  1, '스마트스토어',   'https://sell.smartstore.naver.com',     'sellerss',                'passss',    'yellimstore',   '',            '', 'Y'),
	('4', 'shop9982',  1, '토스쇼핑',       'https://business-accounts.toss.im',     'sellertoss@mail.example', 'passtoss',  '토스쇼핑',      '',            '1', 'Y');

-- 도매몰 계정 (CODE_DIVISION = 그 도매몰 상품의 회사상품코드 앞글자)
REPLACE INTO domemall (COMPNO, SHOPCD, SHOPSEQ, SHOPNM, SHOPURL, SHOPPINGID, PASSWORD, NICKNM1, CODE_DIVISION) VALUES
	('4', 'shop0120', 1, '오너클랜',   'http://ownerclan.dome.example', 'ownerclan', 'passoc', '오너클랜',   'OC'),
	('4', 'shop0319', 1, '도매꾹',     'http://domeggook.dome.example', 'domeggook', 'passdg', '도매꾹',     'DG'),
	('4', 'shop9995', 1, '젠트레이드', 'http://zentrade.dome.example',  'zentrade',  'passzt', '젠트레이드', 'ZT');

-- 환경설정 (수정대기 7000 / 6000 상품 처리 안 함)
REPLACE INTO systemconf (COMPNO, PRODSEARCHYN, PRODSEARCHYN2) VALUES ('4', 'N', 'N');

-- 카테고리 (SHOPCATE = 쇼핑몰별 카테고리 코드, 스탠드인 데이터의 categoryId 와 같다)
REPLACE INTO category (ID, NAME, PARENT_CODE, LEVEL, FULL_NAME, SHOPCATE) VALUES
	('100000000', '패션의류', '',          1, '패션의류', ''),
	('100100000', '여성의류', '100000000', 2, '패션의류 > 여성의류', ''),
	('100101000', '티셔츠',   '100100000', 3, '패션의류 > 여성의류 > 티셔츠', '{"shop0003":"1001296","shop00031":"1001296","shop0004":"001400010001","shop0055":"50000805","shop9982":"3001"}'),
	('200000000', '생활/건강', '',          1, '생활/건강', ''),
	('200100000', '주방용품',  '200000000', 2, '생활/건강 > 주방용품', ''),
	('200101000', '텀블러',    '200100000', 3, '생활/건강 > 주방용품 > 텀블러', '{"shop0003":"1002410","shop0055":"50000602"}'),
	('300000000', '디지털',    '',          1, '디지털', ''),
	('300100000', '음향기기',  '300000000', 2, '디지털 > 음향기기', ''),
	('300101000', '이어폰',    '300100000', 3, '디지털 > 음향기기 > 이어폰', '{"shop0003":"1003112","shop0004":"001700020003"}'),
	('350000000', '생활용품',  '',          1, '생활용품', ''),
	('350100000', '생활잡화',  '350000000', 2, '생활용품 > 생활잡화', '');

REPLACE INTO shopcategorys (SHOPCD, CODE, SHOPCATENM) VALUES
	('shop0003', '1001296', '여성의류 > 티셔츠'),
	('shop0055', '50000805', '패션의류 > 여성의류 > 티셔츠');
